/*
 * Read-only serializable record of id, name, bank and account, exposed through getters, with no
 * setters.
 */
package com.cyvoto.live.model;

import java.io.Serializable;

public class BankInfo implements Serializable {
    private String id;
    private String name;
    private String bank;
    private String account;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getBank() {
        return bank;
    }

    public String getAccount() {
        return account;
    }
}
