/*
 * Dialog confirm handler that reads the name and email typed into two fields, stores them on the
 * activity and on a new LicenseChecker, writes them to a private file, and then starts the license
 * check. The file holds the name and then the email, each followed by the platform line separator.
 */
package com.belsavan.app.cpuinfo;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;

class SaveSettingsListener2 implements DialogInterface.OnClickListener {
    final MainActivity activity;
    private final Context context;
    private final EditText nameInput;
    private final EditText summaryInput;

    SaveSettingsListener2(MainActivity activity, Context context, EditText nameInput, EditText summaryInput) {
        this.activity = activity;
        this.context = context;
        this.nameInput = nameInput;
        this.summaryInput = summaryInput;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        LicenseChecker licenseChecker = new LicenseChecker(this.context);
        // The chained assignment puts the same name string into both the activity and the
        // checker's serialNumber; the next line does the same for the email and the checker's
        // digest.
        this.activity.userName = licenseChecker.serialNumber = this.nameInput.getEditableText().toString();
        this.activity.userEmail = licenseChecker.digest = this.summaryInput.getEditableText().toString();
        try {
            // MODE_PRIVATE replaces any earlier contents of the file on each save.
            FileOutputStream fos = this.activity.openFileOutput("cpuz03.dat", Context.MODE_PRIVATE);
            OutputStreamWriter osw = new OutputStreamWriter(fos);
            osw.write(this.activity.userName + System.getProperty("line.separator") + this.activity.userEmail + System.getProperty("line.separator"));
            osw.close();
            fos.close();
        } catch (FileNotFoundException e) {
            // Write failures are only printed; the check still starts with the values already held
            // in memory.
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        licenseChecker.startCheck();
    }
}
