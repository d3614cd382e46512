/*
 * Support-enquiry screen: it binds the name, email, query and phone fields and gives submission to
 * SupportSubmitListener. The toolbar back arrow and the system back button have separate handlers.
 * A back press first asks for confirmation in a dialog.
 */
package com.galnoto.astrologytools.clickastro;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.widget.Button;
import android.widget.EditText;

import com.galnoto.astrologytools.clickastro.tel.R;

import java.util.regex.Pattern;

public class GetSupportActivity extends AppCompatActivity {

    EditText nameInput;
    EditText emailInput;
    EditText queryInput;
    EditText phoneInput;
    Button submitButton;
    ProgressDialog progressDialog;

    static boolean isValidEmail(String email) {
        return email.trim().equals("") ? false
                : Pattern.compile("^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$")
                .matcher(email).matches();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(R.layout.get_support_activity);
        nameInput = (EditText) findViewById(R.id.name);
        emailInput = (EditText) findViewById(R.id.email);
        queryInput = (EditText) findViewById(R.id.query);
        phoneInput = (EditText) findViewById(R.id.phone);

        submitButton = (Button) findViewById(R.id.btn_submit);
        progressDialog = new ProgressDialog(this);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Get Support");
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.backarrow);
        // The toolbar arrow closes through GetSupportCloseListener, without the confirmation
        // dialog used on a back press.
        toolbar.setNavigationOnClickListener(new GetSupportCloseListener(this));

        submitButton.setOnClickListener(new SupportSubmitListener(this));

    }

    @Override
    protected void onPause(){
        super.onPause();
    }

    @Override
    protected void onStop(){
        super.onStop();

    }

    @Override
    public void onBackPressed(){
        // The same listener handles both buttons and tells them apart by the button it receives.
        ExitDialogListener exitDialogListener = new ExitDialogListener(this);
        new AlertDialog.Builder(this)
                .setMessage(getString(R.string.enquiry_exit_dlg))
                .setPositiveButton("Continue",exitDialogListener)
                .setNegativeButton("Cancel",exitDialogListener)
                .show();

    }
}
