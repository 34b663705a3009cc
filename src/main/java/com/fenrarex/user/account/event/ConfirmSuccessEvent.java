/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package com.fenrarex.user.account.event;

public class ConfirmSuccessEvent {
}
