/*
 * Declares an empty class with no fields, methods or state.
 */
package com.brivelin.laima.model;

public class Product {
}
