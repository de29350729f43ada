// Stand-in for the Baidu search SDK: a public-transport route search.
package com.baidu.mapapi.search.route;

public class TransitRoutePlanOption {

    /**
     * Only EBUS_TIME_FIRST here, while Baidu's enum also offers EBUS_TRANSFER_FIRST and others.
     */
    public enum TransitPolicy {
        EBUS_TIME_FIRST
    }

    String city;
    PlanNode from;
    PlanNode to;
    TransitPolicy policy;

    public TransitRoutePlanOption city(String city) {
        this.city = city;
        return this;
    }

    public TransitRoutePlanOption from(PlanNode from) {
        this.from = from;
        return this;
    }

    public TransitRoutePlanOption to(PlanNode to) {
        this.to = to;
        return this;
    }

    public TransitRoutePlanOption policy(TransitPolicy policy) {
        this.policy = policy;
        return this;
    }
}
