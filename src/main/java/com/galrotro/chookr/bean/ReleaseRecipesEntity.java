/*
 * Gives the raw ApiResponse type its own name without adding anything.
 */
package com.galrotro.chookr.bean;

import com.galrotro.template.api.ApiResponse;

public class ReleaseRecipesEntity extends ApiResponse {
}
