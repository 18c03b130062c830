package com.fenreno.juhuisuan.model;

/**
 * Adds no fields. It is the type of PageResult's four feature slots.
 */
public class ExtendedContact extends Contact {
}
