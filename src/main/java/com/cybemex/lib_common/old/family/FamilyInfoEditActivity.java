package com.cybemex.lib_common.old.family;

import android.content.Context;
import android.content.Intent;

import com.cybemex.lib_common.R;
import com.cybemex.lib_common.component.BaseUIActivity;
import com.cybemex.lib_common.old.utils.OnlineStatusFormatter;

import org.greenrobot.eventbus.EventBus;

import app.family.binding.FamilyEditInfoBinding;
import model.FamilyFieldEvent;

/**
 * Edits one text of the family (type 1 its name, type 3 its description). Saving posts a
 * FamilyFieldEvent with the new text and closes; the settings screen takes it from there.
 */
public class FamilyInfoEditActivity extends BaseUIActivity {

    private static final String EXTRA_TYPE = "FAMILY_FIELD_TYPE";
    private static final String EXTRA_TEXT = "FAMILY_FIELD_TEXT";

    public static class Launcher {
        public static void launch(Context context, int type, String text) {
            Intent intent = new Intent(context, FamilyInfoEditActivity.class);
            intent.putExtra(EXTRA_TYPE, type);
            intent.putExtra(EXTRA_TEXT, text);
            context.startActivity(intent);
        }
    }

    private FamilyEditInfoBinding editBinding;
    private int type;

    @Override
    public void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        type = getIntent().getIntExtra(EXTRA_TYPE, FamilyFieldEvent.TYPE_NAME);
        editBinding = FamilyEditInfoBinding.inflate(getLayoutInflater());
        setContentView(editBinding.getRoot());
    }

    @Override
    public void initView() {
        boolean isName = type == FamilyFieldEvent.TYPE_NAME;
        setTitleText(OnlineStatusFormatter.getLocalizedString(isName ? R.string.string_family_edit_name : R.string.string_family_edit_desc));
        editBinding.subTitle.setText(isName ? R.string.string_family_edit_name_hint : R.string.string_family_edit_desc_hint);
        String text = getIntent().getStringExtra(EXTRA_TEXT);
        editBinding.topicContent.setText(text == null ? "" : text);
        setRightText(OnlineStatusFormatter.getLocalizedString(R.string.string_family_edit_save));
        setRightTextVisible(true);
        setRightClickListener(v -> save());
    }

    private void save() {
        String text = editBinding.topicContent.getText() == null ? "" : editBinding.topicContent.getText().toString().trim();
        EventBus.getDefault().post(new FamilyFieldEvent(type, text));
        finish();
    }
}
