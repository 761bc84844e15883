/*
 * Settings dialog with two checkboxes bound to SoundController volumes and a close button. The
 * constructor styles the dialog, inflates its layout and sizes each view from fixed design
 * dimensions through LayoutUtil. It ticks each box when its volume is above 0. A click sets the
 * matching volume to full or zero, and only the close button dismisses the dialog.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import cam.gh.cantaw.R;

public class OptionDialog
extends Dialog
implements View.OnClickListener {
    private CheckBox musicCheckBox = null;
    private CheckBox soundCheckBox = null;
    private Button closeButton = null;

    public OptionDialog(Context context) {
        super(context);
        LayoutUtil.styleDialog(this);
        this.setContentView(R.layout.dialog_option);
        // The layout must contain every id looked up here, otherwise findViewById returns null and
        // the calls after it throw.
        LayoutUtil.setViewSize(this.findViewById(R.id.layoutoption), 454, 347);
        this.musicCheckBox = (CheckBox)this.findViewById(R.id.checkBox_music);
        LayoutUtil.setViewSize(this.musicCheckBox, 353, 33);
        this.musicCheckBox.setTextSize(ScreenConfig.fontSize);
        this.musicCheckBox.setOnClickListener(this);
        if (SoundController.musicVolume > 0.0f) {
            this.musicCheckBox.setChecked(true);
        } else {
            this.musicCheckBox.setChecked(false);
        }
        // This box controls SoundController.effectsVolume.
        this.soundCheckBox = (CheckBox)this.findViewById(R.id.checkBox_music2);
        LayoutUtil.setViewSize(this.soundCheckBox, 353, 33);
        this.soundCheckBox.setTextSize(ScreenConfig.fontSize);
        this.soundCheckBox.setOnClickListener(this);
        if (SoundController.effectsVolume > 0.0f) {
            this.soundCheckBox.setChecked(true);
        } else {
            this.soundCheckBox.setChecked(false);
        }
        this.closeButton = (Button)this.findViewById(R.id.btoptionclose);
        this.closeButton.setOnClickListener(this);
        LayoutUtil.setViewSize(this.closeButton, 100, 38);
    }

    @Override
    public void onClick(View view) {
        // A checkbox has already toggled when its click listener runs, so isChecked gives the new
        // state; for example, unticking music sets its volume to 0.
        switch (view.getId()) {
            default: {
                return;
            }
            case R.id.checkBox_music: {
                if (this.musicCheckBox.isChecked()) {
                    SoundController.setMusicVolume(1.0f);
                    return;
                }
                SoundController.setMusicVolume(0.0f);
                return;
            }
            case R.id.checkBox_music2: {
                if (this.soundCheckBox.isChecked()) {
                    SoundController.setEffectsVolume(1.0f);
                    return;
                }
                SoundController.setEffectsVolume(0.0f);
                return;
            }
            // The close button's empty case leaves the switch and reaches dismiss, while default
            // returns first, so no other view closes the dialog.
            case R.id.btoptionclose: 
        }
        this.dismiss();
    }
}
