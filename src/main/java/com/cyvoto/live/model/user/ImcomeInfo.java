/*
 * Read-only account figures: a balance, in, out and withdrawable amounts, and the same three again
 * for profit. Every amount is a String, so totals or comparisons need parsing first, and a missing
 * one reads as null.
 */
package com.cyvoto.live.model.user;

import java.io.Serializable;

public class ImcomeInfo implements Serializable {
    private String balance;
    private String inAmount;
    private String outAmount;
    private String canWithdrawAmount;
    private String profitInAmount;
    private String profitOutAmount;
    private String profitCanWithdrawAmount;

    public String getBalance() {
        return balance;
    }

    public String getInAmount() {
        return inAmount;
    }

    public String getOutAmount() {
        return outAmount;
    }

    public String getCanWithdrawAmount() {
        return canWithdrawAmount;
    }

    public String getProfitInAmount() {
        return profitInAmount;
    }

    public String getProfitOutAmount() {
        return profitOutAmount;
    }

    public String getProfitCanWithdrawAmount() {
        return profitCanWithdrawAmount;
    }
}
