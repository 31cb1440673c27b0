package com.norrebex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The value-added categories with their done marks, and one category's questionnaire with its pickers. */
public class ValueAddedTest extends MeTabCase {

	private static final int[] CAPTIONS = { R.id.value_added_zzpic01t, R.id.value_added_zzpic02t, R.id.value_added_zzpic03t,
			R.id.value_added_zzpic04t, R.id.value_added_zzpic05t, R.id.value_added_zzpic06t, R.id.value_added_zzpic07t,
			R.id.value_added_zzpic08t, R.id.value_added_zzpic09t, R.id.value_added_zzpic10t, R.id.value_added_zzpic11t };

	private static int notFilled(View root) {
		int n = 0;
		for (int id : CAPTIONS) {
			if (root.findViewById(id).getVisibility() == View.VISIBLE) {
				n++;
			}
		}
		return n;
	}

	/** The questionnaire's answer in row i. */
	private static String answer(LinearLayout rows, int i) {
		return text(rows.getChildAt(i), R.id.valueadder_options_context);
	}

	/** After a picker saves, it hands its intent back to the questionnaire, which is single-task and reloads. */
	private void backToQuestionnaire(ActivityController<?> questionnaire) {
		Intent back = nextStarted();
		assertEquals(ValueAddedActivity.class.getName(), back.getComponent().getClassName());
		questionnaire.newIntent(back);
	}

	@Test
	public void categoriesShowDoneMarksAndTheFinancialQuestionnaireSavesBothPickers() {
		openMe("sue@example.com", "sue123", 1707);
		ValueAddedInforMationActivity cats = follow(me.findViewById(R.id.myinformmation_value_addedinformation_layout),
				ValueAddedInforMationActivity.class);
		View catsView = cats.getWindow().getDecorView();
		assertTrue(await(() -> notFilled(catsView) == 11));

		ValueAddedActivity form = follow(catsView.findViewById(R.id.value_added_financial), ValueAddedActivity.class);
		ActivityController<?> formController = screens.get(screens.size() - 1);
		LinearLayout rows = (LinearLayout) form.findViewById(R.id.valueadded_layout);
		assertTrue(await(() -> rows.getChildCount() == 5));
		assertEquals(app.getString(R.string.value_added_financial), text(form.getWindow().getDecorView(), R.id.title));
		assertEquals("持有储蓄卡", text(rows.getChildAt(0), R.id.valueadder_options_name));
		assertEquals("", answer(rows, 0));

		// Several choices: saving none is refused; two are saved.
		rows.getChildAt(0).performClick();
		Intent toBoxes = nextStarted();
		assertEquals(ChangeCheckBoxActivity.class.getName(), toBoxes.getComponent().getClassName());
		ChangeCheckBoxActivity boxes = start(ChangeCheckBoxActivity.class, toBoxes);
		View b = boxes.getWindow().getDecorView();
		assertTrue(await(() -> option(b, "招商银行") != null));
		b.findViewById(R.id.save).performClick();
		assertEquals(app.getString(R.string.changecheckbox), ShadowToast.getTextOfLatestToast());
		assertFalse(boxes.isFinishing());
		pick(b, "工商银行");
		pick(b, "招商银行");
		b.findViewById(R.id.save).performClick();
		assertTrue(await(() -> boxes.isFinishing()));
		backToQuestionnaire(formController);
		assertTrue(await(() -> rows.getChildCount() == 5 && answer(rows, 0).equals("工商银行,招商银行")));

		// One choice: 家庭理财 is answered 否.
		rows.getChildAt(3).performClick();
		Intent toRadios = nextStarted();
		assertEquals(ChangeTwoActivity.class.getName(), toRadios.getComponent().getClassName());
		ChangeTwoActivity radios = start(ChangeTwoActivity.class, toRadios);
		View r = radios.getWindow().getDecorView();
		pick(r, "否");
		r.findViewById(R.id.save).performClick();
		assertTrue(await(() -> radios.isFinishing()));
		backToQuestionnaire(formController);
		assertTrue(await(() -> rows.getChildCount() == 5 && answer(rows, 3).equals("否")));
		assertEquals("工商银行,招商银行", answer(rows, 0));

		// The category list now marks 金融 as done.
		View again = start(ValueAddedInforMationActivity.class, new Intent(app, ValueAddedInforMationActivity.class))
				.getWindow().getDecorView();
		assertTrue(await(() -> notFilled(again) == 10));
		assertEquals(View.GONE, again.findViewById(R.id.value_added_zzpic02t).getVisibility());
	}

	@Test
	public void healthAnswersShowAsTextAndOpenTheirFollowUpQuestion() {
		openMe("wen@example.com", "wen123", 1710);
		ValueAddedInforMationActivity cats = follow(me.findViewById(R.id.myinformmation_value_addedinformation_layout),
				ValueAddedInforMationActivity.class);
		ValueAddedActivity form = follow(cats.findViewById(R.id.value_added_patient), ValueAddedActivity.class);
		ActivityController<?> formController = screens.get(screens.size() - 1);
		LinearLayout rows = (LinearLayout) form.findViewById(R.id.valueadded_layout);
		// No condition answered: the two "which diseases" questions are left out.
		assertTrue(await(() -> rows.getChildCount() == 5));

		rows.getChildAt(2).performClick();
		ChangeTwoActivity radios = start(ChangeTwoActivity.class, nextStarted());
		pick(radios.getWindow().getDecorView(), "是");
		radios.findViewById(R.id.save).performClick();
		assertTrue(await(() -> radios.isFinishing()));
		backToQuestionnaire(formController);
		assertTrue(await(() -> rows.getChildCount() == 6 && answer(rows, 2).equals("是")));

		// The follow-up lists diseases by group, several to pick.
		rows.getChildAt(3).performClick();
		ChangeCheckBoxActivity boxes = start(ChangeCheckBoxActivity.class, nextStarted());
		View b = boxes.getWindow().getDecorView();
		pick(b, "哮喘");
		pick(b, "高血压");
		b.findViewById(R.id.save).performClick();
		assertTrue(await(() -> boxes.isFinishing()));
		backToQuestionnaire(formController);
		assertTrue(await(() -> rows.getChildCount() == 6 && answer(rows, 3).equals("哮喘,高血压")));
		assertEquals("是", answer(rows, 2));
	}
}
