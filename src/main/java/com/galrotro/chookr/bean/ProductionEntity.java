package com.galrotro.chookr.bean;

/**
 * A work made from a recipe, as listed in RecipesDetailEntity.
 */
public class ProductionEntity {
}
