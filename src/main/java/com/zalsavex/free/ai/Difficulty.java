/*
 * Lists four difficulty levels, each pairing a label string resource with multipliers for
 * production, income and damage. Within a level all three multipliers are equal, rising from 0.7
 * for CASUAL to 0.95 for HARDCORE.
 */
package com.zalsavex.free.ai;

import com.zalsavex.free.R;

public enum Difficulty {
    CASUAL(R.string.difficulty_casual, 0.7f, 0.7f, 0.7f),
    NORMAL(R.string.difficulty_normal, 0.8f, 0.8f, 0.8f),
    HARD(R.string.difficulty_hard, 0.85f, 0.85f, 0.85f),
    HARDCORE(R.string.difficulty_hardcore, 0.95f, 0.95f, 0.95f);

    /**
     * Android string resource id for the level's display label.
     */
    private final int labelResId;
    private final float productionAdjustment;
    private final float incomeAdjustment;
    private final float damageAdjustment;

    private Difficulty(final int labelResId, final float productionAdjustment, final float incomeAdjustment,
                       final float damageAdjustment) {
        this.labelResId = labelResId;
        this.productionAdjustment = productionAdjustment;
        this.incomeAdjustment = incomeAdjustment;
        this.damageAdjustment = damageAdjustment;
    }

    public int getLabelResId() {
        return labelResId;
    }

    public float getProductionAdjustment() {
        return productionAdjustment;
    }

    public float getIncomeAdjustment() {
        return incomeAdjustment;
    }

    public float getDamageAdjustment() {
        return damageAdjustment;
    }
}
