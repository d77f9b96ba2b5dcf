package com.DALRAFEN.iLearn.Model;

/**
 * Body of sales_agent (POST /object/sales_agent), sent as JSON: the signed-in user's identity as
 * kept in DataHandler ("Name", "Mspin", mobile number, "Designation").
 */
public class SendBodyChatReg {
    private String name;
    private String mspin;
    private String mobile;
    private String designation;

    public SendBodyChatReg(String name, String mspin, String mobile, String designation) {
        this.name = name;
        this.mspin = mspin;
        this.mobile = mobile;
        this.designation = designation;
    }
}
