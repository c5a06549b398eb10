/*
 * A server reward plan, holding only the shared plan fields.
 */
package com.evrimex.core.ovm.model;

public final class OvmPlanRewardBean extends OvmPlanBean {
}
