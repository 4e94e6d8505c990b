package com.brivelin.laima.event;

/** The user's name and avatar changed (posted by UserInfoFragment, shown by FourFragment). */
public class RyXxEvent {
    String name;
    String icon;

    public RyXxEvent(String name, String icon) {
        this.name = name;
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }
}
