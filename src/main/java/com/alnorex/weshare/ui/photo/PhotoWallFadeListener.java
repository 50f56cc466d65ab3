package com.alnorex.weshare.ui.photo;

import com.alnorex.weshare.R;

/**
 * Passes 0.5f for the generate button in c() and 1f in a(). b() leaves the button unchanged.
 */
final class PhotoWallFadeListener implements com.a.a.a.i {
    final PhotoWall wall;

    PhotoWallFadeListener(PhotoWall wall) {
        this.wall = wall;
    }

    @Override
    public void c() {
        com.d.c.a_2.a(wall.findViewById(R.id.photo_wall_generate_btn), 0.5f);
    }

    @Override
    public void a() {
        com.d.c.a_2.a(wall.findViewById(R.id.photo_wall_generate_btn), 1f);
    }

    @Override
    public void b() {

    }
}
