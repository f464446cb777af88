/*
 * Holds mail fields as plain strings, isHTML included, with no behavior.
 */
package com.belvilio.effectX.salmon.SalmonButton;

public class SalmonMailModal {
    public String subject, toRecipients, ccRecipients, bccRecipients, isHTML, messageBody;
}
