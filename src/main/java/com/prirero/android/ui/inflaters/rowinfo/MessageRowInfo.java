package com.prirero.android.ui.inflaters.rowinfo;

/**
 * No serialVersionUID is declared, so one is computed from the class structure.
 */
public class MessageRowInfo extends BaseRowInfo {
    public String senderId;
    public String sender;
    public String body;
    public int sequence;
    public int count;
    public String time;
    // Set by the message row calculator (o.MessageRowInfoCalculator) from status, level, level_color and
    // text_color; read by o.MessageRowInflater: the read state ("read" hides the orb), the label and its colours.
    public String orb;
    public String label;
    public int badgeColor;
    public int textColor;
}
