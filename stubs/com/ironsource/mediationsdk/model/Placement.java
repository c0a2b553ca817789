// Stand-in for IronSource's reward placement; the project reads nothing from it.
package com.ironsource.mediationsdk.model;

/**
 * Empty, unlike IronSource's Placement, which gives the reward's name and amount.
 */
public class Placement {
}
