/*
 * An immutable feature row with two constructors: the plain one and a Kotlin-style one that takes
 * a defaults bit mask.
 */
package model;

/**
 * One premium feature row: its text and icon. isFree marks a feature free users have too (the
 * prod table's normal column shows a check for it); inProdTable marks rows of the prod table.
 */
public final class PremiumFeature {
    public final String name;
    /** The same text as name; the carousel reads it under this name. */
    public final String detail;
    /**
     * A boxed Integer built from an int parameter, so neither constructor leaves it null.
     */
    public final Integer iconRes;
    public final boolean isFree;
    public final boolean inProdTable;

    public PremiumFeature(String name, int iconRes, boolean isFree, boolean inProdTable) {
        this.name = name;
        this.detail = name;
        this.iconRes = iconRes;
        this.isFree = isFree;
        this.inProdTable = inProdTable;
    }

    /**
     * Kotlin's default-argument form: bit 4 of defaults leaves isFree false and bit 8 leaves
     * inProdTable false.
     */
    public PremiumFeature(String name, int iconRes, boolean isFree, boolean inProdTable, int defaults) {
        // For example, defaults 12 (bits 4 and 8) makes both flags false whatever was passed,
        // while defaults 0 keeps both as passed; other bits are ignored.
        this(name, iconRes, (defaults & 4) == 0 && isFree, (defaults & 8) == 0 && inProdTable);
    }
}
