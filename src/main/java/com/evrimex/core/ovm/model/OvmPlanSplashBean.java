/*
 * A server splash plan, holding only the shared plan fields.
 */
package com.evrimex.core.ovm.model;

public final class OvmPlanSplashBean extends OvmPlanBean {
}
