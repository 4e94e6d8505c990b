package com.brivelin.laima.utils;

/**
 * The older home screen's theme switch (day or night). FirstFragment keeps a field of this type and
 * never sets or calls it.
 */
public class Colorful {
}
