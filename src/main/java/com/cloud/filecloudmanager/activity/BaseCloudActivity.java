/*
 * Base of the cloud module's screens: inflates the subclass's view binding as the content view,
 * then runs initView and initListener. initData is left to the subclasses, which call it from
 * initView once their adapters exist.
 */
package com.cloud.filecloudmanager.activity;

import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewbinding.ViewBinding;

public abstract class BaseCloudActivity<B extends ViewBinding> extends AppCompatActivity {

    protected B binding;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = viewBinding();
        setContentView(binding.getRoot());
        initView();
        initListener();
    }

    protected abstract B viewBinding();

    protected void initView() {
    }

    protected void initListener() {
    }

    protected void initData() {
    }

    protected void toast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }
}
