/*
 * Recipe endpoints under "recipe/recipe/", each posting its argument as JSON and handing the
 * reply, parsed into the class passed to post, to a RecipesDetailListener or a
 * RecipesTypeListener. Two overloads of forward adapt those listener types, and both reduce
 * failures to onFail. saveFavoriteInfo and addPraiseInfo also have blocking forms that return
 * ApiResponse. Since the endpoint comes from the method name, each blocking form reaches the same
 * URL as its asynchronous twin.
 */
package com.galrotro.chookr.data;

import android.content.Context;

import com.galrotro.chookr.bean.CookGroupEntity;
import com.galrotro.chookr.bean.CreateRecipeEntity;
import com.galrotro.chookr.bean.LeavingMsgEntity;
import com.galrotro.chookr.bean.ProductEntity;
import com.galrotro.chookr.bean.RecipesEntity;
import com.galrotro.chookr.bean.RecipesTableEntity;
import com.galrotro.chookr.bean.ReleaseRecipesEntity;
import com.galrotro.chookr.bean.ScreenGroupEntity;
import com.galrotro.chookr.bean.StepEntity;
import com.galrotro.chookr.bean.ThemeStationEntity;
import com.galrotro.template.api.ApiResponse;
import com.galrotro.template.api.RequestListener;

import java.util.Map;

/**
 * Recipes: home lists, search, details, steps, guestbook, products, favourites and praise.
 */
public class RecipesRepository extends BaseRepository implements RecipesDataSource {

    public RecipesRepository(Context context) {
        super(context);
        // Example: listIndexInfo posts to BASE_URL + "recipe/recipe/listIndexInfo".
        setUrl("recipe/recipe/");
    }

    @Override
    public void recipeInfo(Map<String, Object> params, RecipesDetailListener listener) {
        // Parsed only as ApiResponse, so the detail listener receives just those fields; the same
        // holds for recipeSetoutInfo.
        post(params, ApiResponse.class, forward(listener));
    }

    @Override
    public void listIndexInfo(Map<String, Object> params, RecipesTypeListener listener) {
        // listIndexInfo, listHotRecipeInfo and listSpecialInfo share RecipesTableEntity, and
        // listScreenInfo and conditonFilter share ScreenGroupEntity, so their listeners cast
        // alike.
        post(params, RecipesTableEntity.class, forward(listener));
    }

    @Override
    public void listScreenInfo(Map<String, Object> params, RecipesTypeListener listener) {
        post(params, ScreenGroupEntity.class, forward(listener));
    }

    @Override
    public void categoryList(Map<String, Object> params, RecipesTypeListener listener) {
        // Same name and reply class as CircleRepository.categoryList, but the prefix sends it to
        // recipe/recipe/categoryList.
        post(params, ThemeStationEntity.class, forward(listener));
    }

    @Override
    public void searchRecipeInfo(Map<String, Object> params, RecipesTypeListener listener) {
        post(params, RecipesEntity.class, forward(listener));
    }

    @Override
    public void recipeSetoutInfo(Map<String, Object> params, RecipesDetailListener listener) {
        post(params, ApiResponse.class, forward(listener));
    }

    @Override
    public void recipeStepInfo(Map<String, Object> params, RecipesDetailListener listener) {
        post(params, StepEntity.class, forward(listener));
    }

    @Override
    public void saveFavoriteInfo(Map<String, Object> params, RecipesTypeListener listener) {
        post(params, ApiResponse.class, forward(listener));
    }

    @Override
    public void addGuestbookInfo(Map<String, Object> params, RecipesTypeListener listener) {
        post(params, ApiResponse.class, forward(listener));
    }

    @Override
    public void addPraiseInfo(Map<String, Object> params, RecipesTypeListener listener) {
        post(params, ApiResponse.class, forward(listener));
    }

    @Override
    public void addRecipeGradeInfo(Map<String, Object> params, RecipesTypeListener listener) {
        post(params, ApiResponse.class, forward(listener));
    }

    @Override
    public void listGuestbookInfo(Map<String, Object> params, RecipesTypeListener listener) {
        post(params, LeavingMsgEntity.class, forward(listener));
    }

    @Override
    public void listHotRecipeInfo(Map<String, Object> params, RecipesTypeListener listener) {
        post(params, RecipesTableEntity.class, forward(listener));
    }

    @Override
    public void listCategoryInfo(Map<String, Object> params, RecipesTypeListener listener) {
        post(params, CookGroupEntity.class, forward(listener));
    }

    @Override
    public void conditonFilter(Map<String, Object> params, RecipesTypeListener listener) {
        // conditonFilter keeps its spelling because it becomes the endpoint name.
        post(params, ScreenGroupEntity.class, forward(listener));
    }

    @Override
    public void listSpecialInfo(Map<String, Object> params, RecipesTypeListener listener) {
        post(params, RecipesTableEntity.class, forward(listener));
    }

    @Override
    public void listProductionInfo(Map<String, Object> params, RecipesTypeListener listener) {
        // Listing and adding productions both parse into ProductEntity, so the reply to
        // addProductionInfo arrives in the same shape as a list reply.
        post(params, ProductEntity.class, forward(listener));
    }

    @Override
    public void addProductionInfo(Map<String, Object> params, RecipesTypeListener listener) {
        post(params, ProductEntity.class, forward(listener));
    }

    @Override
    public void delProduction(Map<String, Object> params, RecipesTypeListener listener) {
        // delProduction and delInvitation share names with methods of UserRepository and
        // PostRepository; the prefix keeps their URLs apart.
        post(params, ApiResponse.class, forward(listener));
    }

    @Override
    public void draftBoxDetail(Map<String, Object> params, RecipesTypeListener listener) {
        post(params, CreateRecipeEntity.class, forward(listener));
    }

    @Override
    public void delInvitation(Map<String, Object> params, RecipesTypeListener listener) {
        post(params, ApiResponse.class, forward(listener));
    }

    @Override
    public ApiResponse saveFavoriteInfo(Map<String, Object> params) {
        // Blocking: it returns on the calling thread, so it must run off the main thread. It
        // returns null when the server is unreachable or the reply unreadable. Unlike the listener
        // form, it still returns a reply whose success is false, so callers must check it.
        return postSync(params, ApiResponse.class);
    }

    @Override
    public ApiResponse addPraiseInfo(Map<String, Object> params) {
        // Same rules as the blocking saveFavoriteInfo, against recipe/recipe/addPraiseInfo.
        return postSync(params, ApiResponse.class);
    }

    @Override
    public void createRecipe(CreateRecipeEntity params, RecipesTypeListener listener) {
        // Gson serializes the entity itself, so the body carries its fields rather than a map; the
        // reply is parsed as ReleaseRecipesEntity.
        post(params, ReleaseRecipesEntity.class, forward(listener));
    }

    /**
     * For detail listeners; the object given to onComplete has the class passed to post and must
     * be cast by the listener.
     */
    private RequestListener forward(final RecipesDetailListener listener) {
        return new RequestListener() {
            @Override
            public void onComplete(Object entity) {
                listener.onComplete(entity);
            }

            @Override
            public void onFailure(ApiResponse result) {
                listener.onFail();
            }
        };
    }

    /**
     * Same adaptation for type listeners; overload resolution on the listener type picks which
     * forward each method uses.
     */
    private RequestListener forward(final RecipesTypeListener listener) {
        return new RequestListener() {
            @Override
            public void onComplete(Object entity) {
                listener.onComplete(entity);
            }

            @Override
            public void onFailure(ApiResponse result) {
                listener.onFail();
            }
        };
    }
}
