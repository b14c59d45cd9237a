package nl.pelrorix.model;

/**
 * The content part of a SingleProduct; nothing reads it.
 */
public class ProductContent {
}
