/*
 * Plain stand-in for com.smartadserver.android.videolibrary.SASMediaController (Smart AdServer's
 * video plugin, a vendor SDK that no registry serves), written from pl.aldenex.views.widget.SasVideo:
 * the media controller for a SASVideoView, here the platform's MediaController.
 */
package com.smartadserver.android.videolibrary;

import android.content.Context;
import android.widget.MediaController;

public class SASMediaController extends MediaController {

	public SASMediaController(Context context) {
		super(context);
	}
}
