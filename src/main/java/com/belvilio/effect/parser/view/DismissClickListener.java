/*
 * Closes the image dialog when its image is tapped; ImageDialog attaches it to the image view.
 */
package com.belvilio.effect.parser.view;

import android.view.View;

final class DismissClickListener
  implements View.OnClickListener
{
  final ImageDialog dialog;
  
  DismissClickListener(ImageDialog dialog)
  {
    this.dialog = dialog;
  }
  
  @Override
  public final void onClick(View view)
  {
    dialog.dismiss();
  }
}
