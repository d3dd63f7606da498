package app.ads3;

/**
 * How an AdRuleConfig compares a value; AdRuleConfig.matches switches on this order.
 */
public enum RuleOperator {
    ANY,
    GREATER_OR_EQUAL,
    LESS_THAN,
    CONTAINS
}
