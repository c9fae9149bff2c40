package com.quickblox.users.model;

/**
 * Stand-in for QuickBlox's QBUser (SDK not served): a chat user, whose id is the backend's
 * chatUserID.
 */
public class QBUser {
    private Integer id;
    private String login;
    private String password;

    public QBUser(String login, String password) {
        this.login = login;
        this.password = password;
    }

    public Integer getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getLogin() {
        return login;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    @Override
    public String toString() {
        return "QBUser{id=" + id + ", login='" + login + "'}";
    }
}
