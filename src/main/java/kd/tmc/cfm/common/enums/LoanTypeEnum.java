package kd.tmc.cfm.common.enums;

/**
 * Loan types, as carried in a report row's loantype.
 */
public enum LoanTypeEnum {
    ENTRUSTLOAN("entrustloan"),
    LINKLEND("linklend");

    private final String value;

    LoanTypeEnum(String value) {
        this.value = value;
    }

    public String getValue() {
        return this.value;
    }
}
