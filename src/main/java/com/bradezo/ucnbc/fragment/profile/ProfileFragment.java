/*
 * Shows the stored user's name, email, phone and coin balance in fields, and writes edits back
 * through SessionManager when the save image is tapped. The User is read once in onCreateView, and
 * that same object is changed and stored on each save. Four buttons each open a fixed web address
 * in whatever app handles a view intent.
 */
package com.bradezo.ucnbc.fragment.profile;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bradezo.ucnbc.R;
import com.bradezo.ucnbc.model.User;
import com.bradezo.ucnbc.sessionmanager.SessionManager;

public class ProfileFragment extends Fragment {

    EditText user_mobile_number, edit_email, edit_name;
    TextView edit_coin;
    ImageView btn_save;
    Button btn_facebook, btn_insta, btn_youtube, btn_website;
    SessionManager manager;
    User user;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_profile, container, false);

        // The user loaded here is the object that every later save changes and stores.
        manager = new SessionManager(getActivity());
        user = manager.getUser();

        btn_facebook = view.findViewById(R.id.btn_facebook);
        btn_website = view.findViewById(R.id.btn_website);
        btn_insta = view.findViewById(R.id.btn_insta);
        btn_youtube = view.findViewById(R.id.btn_youtube);

        edit_name = view.findViewById(R.id.edit_name);
        edit_email = view.findViewById(R.id.edit_email);
        edit_coin = view.findViewById(R.id.edit_coin);
        user_mobile_number = view.findViewById(R.id.user_mobile_number);
        btn_save = view.findViewById(R.id.btn_save);


        edit_name.setText(user.getName());
        edit_email.setText(user.getEmail());
        user_mobile_number.setText(user.getPhone());

        // A balance of exactly "0" leaves the field empty with a hint, while any other string,
        // such as "150", is shown as text.
        if (user.getCoins().equals("0")){
            edit_coin.setHint("No earned coins");
        }else {
            edit_coin.setText(user.getCoins());
        }

        btn_save.setOnClickListener(view1 -> {

            // Each field is trimmed, and only a non-empty value replaces the stored one, so
            // clearing a field keeps its old value; the coin text is not read back.
            if (!edit_name.getText().toString().trim().isEmpty()){
                user.setName(edit_name.getText().toString().trim());
            }
            if (!edit_email.getText().toString().trim().isEmpty()){
                user.setEmail(edit_email.getText().toString().trim());
            }
            if (!user_mobile_number.getText().toString().trim().isEmpty()){
                user.setPhone(user_mobile_number.getText().toString().trim());
            }

            // Stores the whole User object, not only the fields that were edited.
            manager.setUser(user);
            Toast.makeText(getActivity(), "Profile saved.", Toast.LENGTH_SHORT).show();

        });

        btn_facebook.setOnClickListener(v -> openBrowser("https://www.facebook.com/example.page"));
        btn_insta.setOnClickListener(v -> openBrowser("https://instagram.com/example.page"));
        btn_youtube.setOnClickListener(v -> openBrowser("https://www.youtube.com/channel/EXAMPLE_CHANNEL_ID"));
        btn_website.setOnClickListener(v -> openBrowser("https://site.example"));

        return view;
    }

    /**
     * Builds an ACTION_VIEW intent for the parsed address and lets the system choose the app that
     * opens it.
     */
    public void openBrowser(String url){
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        startActivity(intent);
    }

}
