package com.telnera.dev.orange.models;

/**
 * A contact shown as an office favorite tile. type is "Dial", "Popup" or "Chat" and is kept as the
 * very String passed in. Two favorites are equal when contact and type match; order is ignored.
 */
public class Favorite {
    private Contact contact;
    private String type;
    private int order;

    public Favorite(Contact contact, String type, int order) {
        this.contact = contact;
        this.type = type;
        this.order = order;
    }

    public Contact getContact() {
        return contact;
    }

    public String getType() {
        return type;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Favorite)) return false;
        Favorite that = (Favorite) o;
        return contact.equals(that.contact) && type.equals(that.type);
    }

    @Override
    public int hashCode() {
        return 31 * contact.hashCode() + type.hashCode();
    }
}
