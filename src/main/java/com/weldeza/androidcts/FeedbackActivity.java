/*
 * Shows a feedback text box. On submit, non-empty text is sent to Statistics under the "feedback"
 * key, the box is cleared, a toast is shown and the screen closes.
 */
package com.weldeza.androidcts;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.weldeza.androidcts.abcde.R;

import app.reward.ui.AppUtils;
import app.reward.ui.IdleTimerActivity;
import app.stats.Statistics;

public class FeedbackActivity extends IdleTimerActivity {
	public static final int DEFAULT_CODE = 0;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback);

		final EditText feedbackEdit = this.findViewById(R.id.feedback_edit);
		final TextView submit = this.findViewById(R.id.submit);
		submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String content = feedbackEdit.getText().toString();
				// Only an empty string is rejected, with a toast, and the screen stays open;
				// whitespace-only text counts as content and is sent.
				if (TextUtils.isEmpty(content)) {
					AppUtils.showToast(FeedbackActivity.this, "请先输入。", Toast.LENGTH_SHORT);
					return;
				}
				Statistics.track("feedback", content);
				feedbackEdit.setText(null);
				AppUtils.showToast(FeedbackActivity.this, "已提交，感谢您的反馈", Toast.LENGTH_SHORT);
				finish();
			}
		});
	}
}
