/*
 * Routes a click on the about page to AboutPage.openWebsite, passing the page it was built with so
 * that static method acts on that instance.
 */
package com.alnorex.weshare.ui.app;

import android.view.View;

final class AboutPageClickListener implements View.OnClickListener {
    final AboutPage aboutPage;

    AboutPageClickListener(AboutPage aboutPage) {
        this.aboutPage = aboutPage;
    }

    @Override
    public final void onClick(View v) {
        AboutPage.openWebsite(this.aboutPage);
    }
}
