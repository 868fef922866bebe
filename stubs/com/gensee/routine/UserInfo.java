// Stand-in for the Gensee SDK's room participant.
package com.gensee.routine;

public class UserInfo {
    private long id;
    private String name;
    private int role;
    private int status;

    public UserInfo(long id, String name, int role, int status) {
        this.id = id;
        this.name = name;
        this.role = role;
        this.status = status;
    }

    public long getId() { return id; }
    public long getUserId() { return id; }
    public String getName() { return name; }
    public int getRole() { return role; }
    public int getStatus() { return status; }

    public void update(UserInfo user) {
        name = user.name;
        role = user.role;
        status = user.status;
    }
}
