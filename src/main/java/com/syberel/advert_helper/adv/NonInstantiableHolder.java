/*
 * Declares an empty final class with no fields or methods, which cannot be subclassed.
 */
package com.syberel.advert_helper.adv;

public final class NonInstantiableHolder {
}
