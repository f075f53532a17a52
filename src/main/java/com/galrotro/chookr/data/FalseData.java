/*
 * Supplies fixed sample lists for recipe listings, cooking categories, filter and report options,
 * works and advert images. Each static method builds a new ArrayList on every call, so a caller
 * may change its list without affecting later calls. The methods share no state. The only link
 * between them is that the no-argument getCookType builds its groups by calling the int overload
 * with each group's code. getScreenChldDiff reads its labels through
 * ChookrApplication.getInstance(), so it needs the application instance to exist.
 */
package com.galrotro.chookr.data;

import com.galrotro.chookr.ChookrApplication;
import com.galrotro.chookr.R;
import com.galrotro.chookr.bean.AdvertEntity;
import com.galrotro.chookr.bean.CookChildEntity;
import com.galrotro.chookr.bean.CookGroupEntity;
import com.galrotro.chookr.bean.RecipesEntity;
import com.galrotro.chookr.bean.RecipesTableEntity;
import com.galrotro.chookr.bean.ScreenChildEntity;
import com.galrotro.chookr.bean.StepEntity;
import com.galrotro.chookr.bean.WorksEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 假数据
 * 
 */
public class FalseData {

	/**
	 * Returns eight entries from both RecipesTableEntity constructors: two four-argument entries
	 * come first, then six identical nine-argument entries, so consumers of this list see both
	 * forms.
	 */
	public static List<RecipesTableEntity> getRecipesList() {
		List<RecipesTableEntity> list = new ArrayList<>();
		list.add(new RecipesTableEntity("那些1000人以上做过的高分神级菜谱", "", 77, 1));
		list.add(new RecipesTableEntity("母亲节亲手为母亲制作一个节日蛋糕", "", 100,2));
		list.add(new RecipesTableEntity("杨幂", "", "那些1000人以上做过的高分神级菜谱", "", 77, "12月的窗外雪花飞舞，窗前阳光下来杯咖啡温暖一下心灵~", 9, 50, 3));
		list.add(new RecipesTableEntity("杨幂", "", "那些1000人以上做过的高分神级菜谱", "", 77, "12月的窗外雪花飞舞，窗前阳光下来杯咖啡温暖一下心灵~", 9, 50, 3));
		list.add(new RecipesTableEntity("杨幂", "", "那些1000人以上做过的高分神级菜谱", "", 77, "12月的窗外雪花飞舞，窗前阳光下来杯咖啡温暖一下心灵~", 9, 50, 3));
		list.add(new RecipesTableEntity("杨幂", "", "那些1000人以上做过的高分神级菜谱", "", 77, "12月的窗外雪花飞舞，窗前阳光下来杯咖啡温暖一下心灵~", 9, 50, 3));
		list.add(new RecipesTableEntity("杨幂", "", "那些1000人以上做过的高分神级菜谱", "", 77, "12月的窗外雪花飞舞，窗前阳光下来杯咖啡温暖一下心灵~", 9, 50, 3));
		list.add(new RecipesTableEntity("杨幂", "", "那些1000人以上做过的高分神级菜谱", "", 77, "12月的窗外雪花飞舞，窗前阳光下来杯咖啡温暖一下心灵~", 9, 50, 3));
		return list;
	}

	/**
	 * Returns eight identical entries, all built with the four-argument constructor.
	 */
	public static List<RecipesTableEntity> getHotList() {
		List<RecipesTableEntity> list = new ArrayList<>();
		list.add(new RecipesTableEntity("母亲节亲手为母亲制作一个节日蛋糕", "", 100,2));
		list.add(new RecipesTableEntity("母亲节亲手为母亲制作一个节日蛋糕", "", 100,2));
		list.add(new RecipesTableEntity("母亲节亲手为母亲制作一个节日蛋糕", "", 100,2));
		list.add(new RecipesTableEntity("母亲节亲手为母亲制作一个节日蛋糕", "", 100,2));
		list.add(new RecipesTableEntity("母亲节亲手为母亲制作一个节日蛋糕", "", 100,2));
		list.add(new RecipesTableEntity("母亲节亲手为母亲制作一个节日蛋糕", "", 100,2));
		list.add(new RecipesTableEntity("母亲节亲手为母亲制作一个节日蛋糕", "", 100,2));
		list.add(new RecipesTableEntity("母亲节亲手为母亲制作一个节日蛋糕", "", 100,2));
		return list;
	}

	/**
	 * Returns six identical entries, all built with the nine-argument constructor.
	 */
	public static List<RecipesTableEntity> getSelectList() {
		List<RecipesTableEntity> list = new ArrayList<>();
		list.add(new RecipesTableEntity("杨幂", "", "那些1000人以上做过的高分神级菜谱", "", 77, "12月的窗外雪花飞舞，窗前阳光下来杯咖啡温暖一下心灵~", 9, 50, 3));
		list.add(new RecipesTableEntity("杨幂", "", "那些1000人以上做过的高分神级菜谱", "", 77, "12月的窗外雪花飞舞，窗前阳光下来杯咖啡温暖一下心灵~", 9, 50, 3));
		list.add(new RecipesTableEntity("杨幂", "", "那些1000人以上做过的高分神级菜谱", "", 77, "12月的窗外雪花飞舞，窗前阳光下来杯咖啡温暖一下心灵~", 9, 50, 3));
		list.add(new RecipesTableEntity("杨幂", "", "那些1000人以上做过的高分神级菜谱", "", 77, "12月的窗外雪花飞舞，窗前阳光下来杯咖啡温暖一下心灵~", 9, 50, 3));
		list.add(new RecipesTableEntity("杨幂", "", "那些1000人以上做过的高分神级菜谱", "", 77, "12月的窗外雪花飞舞，窗前阳光下来杯咖啡温暖一下心灵~", 9, 50, 3));
		list.add(new RecipesTableEntity("杨幂", "", "那些1000人以上做过的高分神级菜谱", "", 77, "12月的窗外雪花飞舞，窗前阳光下来杯咖啡温暖一下心灵~", 9, 50, 3));
		return list;
	}
	/**
	 * Returns six items that differ only in name; the 0, the empty string, 9.0 and 50 are the same
	 * for every item.
	 */
	public static List<RecipesEntity> getRecipesType() {
		List<RecipesEntity> list = new ArrayList<>();
		list.add(new RecipesEntity(0, "瓜子面包", "", 9.0, 50));
		list.add(new RecipesEntity(0, "蛋黄芝士面包", "", 9.0, 50));
		list.add(new RecipesEntity(0, "金牛角面包", "", 9.0, 50));
		list.add(new RecipesEntity(0, "鸡蛋酥面包", "", 9.0, 50));
		list.add(new RecipesEntity(0, "葡萄瓜子面包", "", 9.0, 50));
		list.add(new RecipesEntity(0, "红豆面包", "", 9.0, 50));
		return list;
	}

	/**
	 * Builds four groups with codes 1 to 4, in that order. Each group's children come from
	 * getCookType(int) with the same code, so a child's group argument always equals its parent's
	 * code. A code here with no matching branch below would give that group an empty child list.
	 */
	public static List<CookGroupEntity> getCookType() {
		List<CookGroupEntity> list = new ArrayList<>();

		CookGroupEntity entity = new CookGroupEntity();
		entity.setCode(1);
		entity.setName("面包");
		entity.setChildrenList(getCookType(1));
		list.add(entity);

		entity = new CookGroupEntity();
		entity.setCode(2);
		entity.setName("蛋糕");
		entity.setChildrenList(getCookType(2));
		list.add(entity);

		entity = new CookGroupEntity();
		entity.setCode(3);
		entity.setName("饼干");
		entity.setChildrenList(getCookType(3));
		list.add(entity);

		entity = new CookGroupEntity();
		entity.setCode(4);
		entity.setName("其他");
		entity.setChildrenList(getCookType(4));
		list.add(entity);

		return list;
	}

	/**
	 * Each child's first argument counts up from 0 within its group, and its third argument is i.
	 * Codes 1 to 3 yield three children and code 4 yields five. Any other value, such as 0 or 5,
	 * matches no branch and returns an empty list rather than null.
	 */
	public static List<CookChildEntity> getCookType(int i) {
		List<CookChildEntity> list = new ArrayList<>();
		if (i == 1) {
			list.add(new CookChildEntity(0, "软面包", i));
			list.add(new CookChildEntity(1, "料理面包", i));
			list.add(new CookChildEntity(2, "吐司", i));
		} else if (i == 2) {
			list.add(new CookChildEntity(0, "杯子蛋糕", i));
			list.add(new CookChildEntity(1, "欧式蛋糕", i));
			list.add(new CookChildEntity(2, "蛋糕卷", i));
		} else if (i == 3) {
			list.add(new CookChildEntity(0, "曲奇", i));
			list.add(new CookChildEntity(1, "饼干", i));
			list.add(new CookChildEntity(2, "马卡龙", i));
		} else if(i == 4){
			list.add(new CookChildEntity(0, "披萨", i));
			list.add(new CookChildEntity(1, "慕斯", i));
			list.add(new CookChildEntity(2, "布丁", i));
			list.add(new CookChildEntity(3, "派", i));
			list.add(new CookChildEntity(4, "哒", i));
		}
		return list;
	}

	/**
	 * Returns three children tied to group 1, each built with 0 as its first argument.
	 */
	public static List<CookChildEntity> getCookCType() {
		List<CookChildEntity> list = new ArrayList<>();
		list.add(new CookChildEntity(0, "软面包", 1));
		list.add(new CookChildEntity(0, "料理面包", 1));
		list.add(new CookChildEntity(0, "吐司", 1));
		return list;
	}

	/**
	 * Copies groupCode unchanged into every child, so the caller chooses the group. The child
	 * codes are the strings "0" to "7" in list order.
	 */
	public static List<ScreenChildEntity> getScreenChldType(String groupCode) {
		List<ScreenChildEntity> list = new ArrayList<>();
		list.add(new ScreenChildEntity(groupCode, "0", "面包"));
		list.add(new ScreenChildEntity(groupCode, "1", "蛋糕"));
		list.add(new ScreenChildEntity(groupCode, "2", "饼干"));
		list.add(new ScreenChildEntity(groupCode, "3", "披萨"));
		list.add(new ScreenChildEntity(groupCode, "4", "慕斯"));
		list.add(new ScreenChildEntity(groupCode, "5", "布丁"));
		list.add(new ScreenChildEntity(groupCode, "6", "哒"));
		list.add(new ScreenChildEntity(groupCode, "7", "派"));
		return list;
	}

	/**
	 * Child codes run from "1" to "3" rather than from "0". Each label is looked up from string
	 * resources on every call, so it follows the app's current resource configuration.
	 */
	public static List<ScreenChildEntity> getScreenChldDiff(String groupCode) {
		List<ScreenChildEntity> list = new ArrayList<>();
		list.add(new ScreenChildEntity(groupCode, "1", ChookrApplication.getInstance().getString(R.string.simple)));
		list.add(new ScreenChildEntity(groupCode, "2", ChookrApplication.getInstance().getString(R.string.common)));
		list.add(new ScreenChildEntity(groupCode, "3", ChookrApplication.getInstance().getString(R.string.difficult)));
		return list;
	}

	/**
	 * Four options with codes "1" to "4", each tagged with the caller's groupCode.
	 */
	public static List<ScreenChildEntity> getScreenReport(String groupCode) {
		List<ScreenChildEntity> list = new ArrayList<>();
		list.add(new ScreenChildEntity(groupCode, "1", "广告或者垃圾信息"));
		list.add(new ScreenChildEntity(groupCode, "2", "盗图或侵权"));
		list.add(new ScreenChildEntity(groupCode, "3", "与主题不符"));
		list.add(new ScreenChildEntity(groupCode, "4", "其他"));
		return list;
	}

	/**
	 * Returns an empty list, never null, so callers that iterate it simply find no steps.
	 */
	public static List<StepEntity> getStepList() {
		List<StepEntity> list = new ArrayList<>();
		return list;
	}

	/**
	 * Adds 13 identical entries, one for each pass with i from 0 through 12; the index itself is
	 * not stored.
	 */
	public static List<WorksEntity> getMyWorksList() {
		List<WorksEntity> list = new ArrayList<>();
		for (int i = 0; i < 13; i++) {
			list.add(new WorksEntity("1", ""));
		}
		return list;
	}

	/**
	 * Six entries with ids "1" to "6", each paired with a fixed remote image address.
	 */
	public static List<AdvertEntity> getAdvertList() {
		List<AdvertEntity> list = new ArrayList<>();
		list.add(new AdvertEntity("1", "http://img.jj20.com/up/allimg/1011/01061G15A7/1F106115A7-2-lpp.jpg"));
		list.add(new AdvertEntity("2", "http://dynamic-image.yesky.com/220x165/uploadImages/2016/186/53/SJD01A5TB85J.jpg"));
		list.add(new AdvertEntity("3", "http://dynamic-image.yesky.com/220x165/uploadImages/2016/186/04/6XI07G18139N.jpg"));
		list.add(new AdvertEntity("4", "http://dynamic-image.yesky.com/220x165/uploadImages/2016/080/22/F9869I865M8B.jpg"));
		list.add(new AdvertEntity("5", "http://dynamic-image.yesky.com/220x165/uploadImages/2016/054/56/Y33S00Z229R4.jpg"));
		list.add(new AdvertEntity("6", "http://dynamic-image.yesky.com/220x165/uploadImages/2015/258/17/F5N7L9F89P07.jpg"));
		return list;
	}
}
