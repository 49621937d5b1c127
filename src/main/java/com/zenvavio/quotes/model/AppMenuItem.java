/*
 * Plain data holder for one menu entry: the activity class it opens, a string resource id for its
 * label, and a selected flag that AppMenu.updateSelected rewrites on each call.
 */
package com.zenvavio.quotes.model;

public class AppMenuItem {
    private Class activityClass;
    private int stringId;
    private boolean selected;

    public Class getActivityClass() {
        return activityClass;
    }

    public void setActivityClass(Class activityClass) {
        this.activityClass = activityClass;
    }

    public int getStringId() {
        return stringId;
    }

    public void setStringId(int stringId) {
        this.stringId = stringId;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
