/*
 * Handles clicks on EditFragment's menu rows, mapping the action code to gotoTrim or
 * goToCompressor. EditFragment passes 0 for the trim row and 1 for the compress row.
 */
package app.studio;

import android.view.View;

public final class MenuClickListener implements View.OnClickListener {
    // 0 opens the trimmer, any other value the compressor
    public final int action;
    public final EditFragment owner;

    public MenuClickListener(EditFragment editFragment, int action) {
        this.action = action;
        this.owner = editFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                this.owner.gotoTrim();
                return;
            default:
                this.owner.goToCompressor();
                return;
        }
    }
}
