/*
 * Dialog-style activity where the user sets up to three numeric conditions on one data stream: a
 * range first~last, a bound at or below max, and a bound at or above min. onCreate finds the
 * DataStreamInfo by the index in the "optionDsId" extra. A yes click copies the four text fields
 * into string fields. saveStrikeCondition then runs the blank check and the ordering check, builds
 * a Conditition, attaches it to that stream and finishes. A failed check shows an information
 * dialog and leaves the activity open.
 */
package com.yx.uilib.customview;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.yx.corelib.model.DataStreamInfo;
import com.yx.corelib.model.datastream.Conditition;
import com.yx.corelib.xml.model.ModelRegistry;
import com.yx.uilib.R;
import com.yx.uilib.utils.DlgUtils;

import java.util.ArrayList;
import java.util.List;

public class ConditionDialog extends Activity implements View.OnClickListener {
    /**
     * Index into ModelRegistry's stream list, passed as a string extra and parsed in onCreate.
     */
    private String optionDsId;
    private DataStreamInfo dataStreamInfo;
    private CheckBox condition_checkbox1;
    private CheckBox condition_checkbox2;
    private CheckBox condition_checkbox3;
    private EditText ed_first;
    private EditText ed_last;
    private EditText ed_max;
    private EditText ed_min;
    private Button dialog_yes;
    private Button dialog_no;
    /**
     * Snapshots of the edit texts, refreshed on each yes click. Both check methods and
     * saveStrikeCondition read these rather than the views.
     */
    private String ed_firstStr;
    private String ed_lastStr;
    private String ed_maxStr;
    private String ed_minStr;
    private Conditition condititions;
    /**
     * One display piece for each checked condition, joined into strConditition.
     */
    private List<String> conStrList;

    /**
     * 检查多选、数值是否为空
     */
    private boolean checkEditTextisNull() {
        // Only checked boxes are tested, so an unchecked condition may leave its fields empty.
        // Text made only of spaces passes here and is rejected later when it fails to parse.
        if (condition_checkbox1.isChecked()) {
            if ("".equals(ed_firstStr) || "".equals(ed_lastStr)) {
                return true;
            }
        }
        if (condition_checkbox2.isChecked()) {
            if ("".equals(ed_maxStr)) {
                return true;
            }
        }
        if (condition_checkbox3.isChecked()) {
            if ("".equals(ed_minStr)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 检查数值是否合法
     */
    private boolean checkConValuesCorrect() {
        // Taken together, the rules demand max < first < last < min for whichever values are
        // checked. For example, range 10~20 with max 5 and min 30 passes, but max 15 fails because
        // it is not below 10. Any parse error returns false.
        if (condition_checkbox1.isChecked()) {
            try {
                float f_first = Float.parseFloat(ed_firstStr);
                float f_last = Float.parseFloat(ed_lastStr);
                if (f_first >= f_last) {
                    return false;
                }
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }

        }
        // Checked alone, boxes 2 and 3 only need their text to parse; the parsed value is thrown
        // away.
        if (condition_checkbox2.isChecked()) {
            try {
                float f_max = Float.parseFloat(ed_maxStr);
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
        if (condition_checkbox3.isChecked()) {
            try {
                float f_min = Float.parseFloat(ed_minStr);
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
        if (condition_checkbox1.isChecked() && condition_checkbox2.isChecked()) {
            try {
                float f_first = Float.parseFloat(ed_firstStr);
                float f_max = Float.parseFloat(ed_maxStr);
                if (f_max >= f_first) {
                    return false;
                }
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }

        if (condition_checkbox1.isChecked() && condition_checkbox3.isChecked()) {
            try {
                float f_last = Float.parseFloat(ed_lastStr);
                float f_min = Float.parseFloat(ed_minStr);
                if (f_min <= f_last) {
                    return false;
                }
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }

        // Case where all three boxes are checked, requiring the full chain max < first < last <
        // min.
        if (condition_checkbox1.isChecked() && condition_checkbox2.isChecked()
                && condition_checkbox3.isChecked()) {
            try {
                float f_first = Float.parseFloat(ed_firstStr);
                float f_last = Float.parseFloat(ed_lastStr);
                float f_max = Float.parseFloat(ed_maxStr);
                float f_min = Float.parseFloat(ed_minStr);
                if (f_first >= f_last) {
                    return false;
                }
                if (f_max >= f_first || f_min <= f_last) {
                    return false;
                }
                if (f_max >= f_min) {
                    return false;
                }
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }

        // Without a range, max must still be below min; max 5 with min 3 fails.
        if (condition_checkbox2.isChecked() && condition_checkbox3.isChecked()) {
            try {
                float f_max = Float.parseFloat(ed_maxStr);
                float f_min = Float.parseFloat(ed_minStr);
                if (f_max >= f_min) {
                    return false;
                }
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }

        return true;
    }

    /**
     * 检查数值是否执行条件
     */
    private void saveStrikeCondition() {
        // Both failure paths show the same message and keep the dialog open for correction.
        if (checkEditTextisNull()) {
            DlgUtils.showInformationDlg(this, this.getResources().getString(R.string.set_correct_conditions));
        } else {
            if (!checkConValuesCorrect()) {
                DlgUtils.showInformationDlg(this, this.getResources().getString(R.string.set_correct_conditions));
            } else {
                // A new Conditition is built on each save, and only the checked conditions get
                // their flags and values set.
                condititions = new Conditition();
                conStrList = new ArrayList<String>();
                if (condition_checkbox1.isChecked()) {
                    condititions.m_blCondition1 = true;
                    // The range's first value goes to m_fMin and its last value to m_fMax. The
                    // display string uses the text exactly as typed.
                    condititions.m_fMin = Float.parseFloat(ed_firstStr);
                    condititions.m_fMax = Float.parseFloat(ed_lastStr);
                    conStrList.add(ed_firstStr + "~" + ed_lastStr);
                }
                if (condition_checkbox2.isChecked()) {
                    condititions.m_blCondition2 = true;
                    condititions.m_fMaxValue = Float.parseFloat(ed_maxStr);
                    conStrList.add("≤" + ed_maxStr);
                }
                if (condition_checkbox3.isChecked()) {
                    condititions.m_blCondition3 = true;
                    condititions.m_fMinValue = Float.parseFloat(ed_minStr);
                    conStrList.add("≥" + ed_minStr);
                }

                StringBuffer sb = new StringBuffer();
                // The R.string.huozhe text goes between pieces. For example, a checked range 10~20
                // with min 30 gives "10~20", then that text, then "≥30".
                for (int i = 0; i < conStrList.size(); i++) {
                    if (i == 0) {
                        sb.append(conStrList.get(i));
                    } else {
                        sb.append(this.getResources().getString(R.string.huozhe)
                                + conStrList.get(i));
                    }
                }
                condititions.strConditition = sb.toString();

                // The result goes onto the DataStreamInfo object held by ModelRegistry, not into
                // an activity result, so whoever reads that stream sees it after this activity
                // closes.
                dataStreamInfo.setDsConditition(condititions);
                finish();
            }
        }
    }

    /**
     * This must run after setContentView, because findViewById looks up these ids in the
     * condition_dialog layout.
     */
    private void initView() {
        condition_checkbox1 = (CheckBox) findViewById(R.id.condition_checkbox1);
        condition_checkbox2 = (CheckBox) findViewById(R.id.condition_checkbox2);
        condition_checkbox3 = (CheckBox) findViewById(R.id.condition_checkbox3);
        ed_first = (EditText) findViewById(R.id.ed_first);
        ed_last = (EditText) findViewById(R.id.ed_last);
        ed_max = (EditText) findViewById(R.id.ed_max);
        ed_min = (EditText) findViewById(R.id.ed_min);
        dialog_yes = (Button) findViewById(R.id.dialog_yes);
        dialog_no = (Button) findViewById(R.id.dialog_no);
        dialog_yes.setOnClickListener(this);
        dialog_no.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.dialog_yes) {
            ed_firstStr = ed_first.getText().toString();
            ed_lastStr = ed_last.getText().toString();
            ed_maxStr = ed_max.getText().toString();
            ed_minStr = ed_min.getText().toString();

            // When no box is checked, the select_null message is shown and nothing is saved.
            if (!condition_checkbox1.isChecked() && !condition_checkbox2.isChecked()
                    && !condition_checkbox3.isChecked()) {
                DlgUtils.showInformationDlg(this, this.getResources().getString(R.string.select_null));
            } else {
                if (condition_checkbox1.isChecked() || condition_checkbox2.isChecked()
                        || condition_checkbox3.isChecked()) {
                    saveStrikeCondition();
                } else {
                    finish();
                }
            }
        } else if (id == R.id.dialog_no) {
            // Cancel closes the activity and leaves the stream's current condition untouched.
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.condition_dialog);
        // The extra must hold a decimal integer; Integer.parseInt throws if it is missing or not a
        // number, and the lookup fails if the index is out of range.
        optionDsId = getIntent().getStringExtra("optionDsId");
        dataStreamInfo = ModelRegistry.getStreamInfoByIndex().get(Integer.parseInt(optionDsId));
        initView();
    }


}
