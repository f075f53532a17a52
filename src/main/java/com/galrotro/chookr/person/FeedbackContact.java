/*
 * Declares the feedback contracts. View is the feedback screen's callbacks, and ReportView
 * receives a list of entries along with report and load outcomes. Presenter offers two feedback
 * overloads and a dictionary search by keyword and language.
 */
package com.galrotro.chookr.person;

import com.galrotro.chookr.BasePresenter;
import com.galrotro.chookr.BaseView;
import com.galrotro.chookr.bean.ScreenChildEntity;

import java.util.List;

public class  FeedbackContact {
	public interface ReportView extends BaseView {

		void loadDateView(List<ScreenChildEntity> list);

		void onReportSuccess();

		void onReportFail();

		void loadDateViewFail();

	}

	interface View extends BaseView {

		void showProgress();

		void dismissProgress();

		void onFeedbackSuccess();

		void showToast(int tips);
	}

	interface Presenter extends BasePresenter {

		/**
		 * This three-argument form is the one FeedbackActivity calls, with type 1 and the trimmed
		 * text.
		 */
		void feedback(String userId, String content, int type);

		/**
		 * 提交反馈意见
		 * @param userId 提交反馈意见的用户id，没有的话填空
		 * @param type 反馈类型
		 * @param content 反馈内容
		 * @param phone 手机号
		 */
		void feedback(String userId,int type, String content, String phone);

		void searchDict(String keyword, String language);

	}
}
