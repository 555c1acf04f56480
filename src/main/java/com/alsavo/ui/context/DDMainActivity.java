/*
 * Entry activity that picks the module to show and mounts that module's fragment as the whole
 * content view. The intent's "module" extra wins; otherwise the configured main module is used.
 * All intent extras are copied into the fragment arguments, and "module" is overwritten with the
 * resolved module.
 */
package com.alsavo.ui.context;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;

import com.alsavo.commons.config.DDConfig;
import com.alsavo.commons.config.DDModule;

/**
 * 启动页：显示 intent 中的模块，没有时显示应用配置的主模块；intent 的其他参数交给模块页面
 */
public class DDMainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the fragment manager restores the fragment itself, so adding here again
        // would stack a second copy.
        if (savedInstanceState == null) {
            DDModule module = (DDModule) getIntent().getSerializableExtra("module");
            if (module == null) {
                module = DDConfig.getModule(DDConfig.mainModule);
            }
            // A copy of the extras is used, so putting "module" does not change the intent's own
            // bundle.
            Bundle args = getIntent().getExtras() == null ? new Bundle() : new Bundle(getIntent().getExtras());
            args.putSerializable("module", module);
            // module.fragment must name a Fragment class with a public no-argument constructor for
            // instantiate to work.
            Fragment fragment = Fragment.instantiate(this, module.fragment, args);
            getFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        }
    }
}
