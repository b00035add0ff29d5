/*
 * Copies a picked image into the app sandbox through SDKImageTool, then writes the resulting path
 * onto a user, room, device, scene or favorite group and stores that entity with ORMLite
 * createOrUpdate. Every save method runs the same steps in the same order. It returns silently on
 * a null entity or listener, reports onError when no file extension can be found, builds the
 * target file name, and then relays the tool's onSaving, onSaved and onError calls to the caller's
 * listener. Database errors are printed and swallowed, so the caller's onSaved still fires when a
 * row write fails.
 */
package com.midenix.app.sdk.business;

import com.midenix.app.sdk.SDKApplication;
import com.midenix.app.sdk.dao.SDKDatabaseManager;
import com.midenix.app.sdk.userbean.AppDevice;
import com.midenix.app.sdk.userbean.AppRCFavoriteGroup;
import com.midenix.app.sdk.userbean.AppRoom;
import com.midenix.app.sdk.userbean.AppScene;
import com.midenix.app.sdk.userbean.AppUser;
import com.midenix.app.sdk.utils.SDKImageTool;
import com.midenix.app.sdk.utils.SDKImageTool.SDKImageSaveListener;
import com.j256.ormlite.dao.Dao;

public class MGImageSaveService {

	/**
	 * Shared singleton. Each save helper asks it for the current user's helper on every call, and
	 * the helper is never cached here.
	 */
	private SDKDatabaseManager daoManager = SDKDatabaseManager.getInstance();

	/**
	 * A null user or listener returns with no callback at all, so a caller waiting on the listener
	 * hears nothing.
	 */
	public void saveAvtarImage(final AppUser appUser,
			final String originalImagePath,
			final SDKImageSaveListener imageSaveListener) {

		if (appUser == null) {
			return;
		}

		if (imageSaveListener == null) {
			return;
		}

		SDKImageTool sdkImageTool = SDKImageTool.getInstance(SDKApplication
				.getContext());

		// The extension is taken from the source path and reused as the suffix of the sandbox file
		// name.
		String imageExt = SDKImageTool.getFileFormat(originalImagePath);

		if (imageExt == null) {
			// No file is copied and the user is left unchanged.
			imageSaveListener.onError();
			return;
		}

		// Images go into the "avtar" folder with a timestamp name, for example
		// "avtar_-123456.png". This is the only call here that passes true to
		// saveImageToAppSandbox; the other entity types pass false.
		sdkImageTool.saveImageToAppSandbox(originalImagePath, "avtar", "avtar_-" + createRandomImagePrefx() + "." + imageExt, true, new SDKImageSaveListener() {

            @Override
            public void onSaving() {
                imageSaveListener.onSaving();
            }

            @Override
            public void onSaved(String imageUrl) {

                if (appUser.getAvatarUrl() != null) {
                    appUser.getAvatarUrl().startsWith("/data/");
                }

                // The new path is set and stored before the caller is notified, so the caller's
                // onSaved sees the user already updated.
                appUser.setAvatarUrl(imageUrl);
                saveAppUser(appUser);

                imageSaveListener.onSaved(imageUrl);
            }

            @Override
            public void onError() {
                imageSaveListener.onError();
            }
        });
	}

	public void saveRoomImage(final AppRoom appRoom,
			final String originalImagePath,
			final SDKImageSaveListener imageSaveListener) {

		if (appRoom == null) {
			return;
		}

		if (imageSaveListener == null) {
			return;
		}

		SDKImageTool sdkImageTool = SDKImageTool.getInstance(SDKApplication.getContext());

		String imageExt = SDKImageTool.getFileFormat(originalImagePath);

		if (imageExt == null) {
			imageSaveListener.onError();
			return;
		}
		
		// Room images are named floor-room-timestamp, so floor 2, room 5 gives "2-5-123456.png" in
		// the "room" folder.
		sdkImageTool.saveImageToAppSandbox(originalImagePath,
				"room",
				appRoom.getFloorid() + "-" + appRoom.getRoomid() + "-"
						+ createRandomImagePrefx() + "." + imageExt, false,
				new SDKImageSaveListener() {

					@Override
					public void onSaving() {
						imageSaveListener.onSaving();
					}

					@Override
					public void onSaved(String imageUrl) {
						if (appRoom.getImageUrl() != null) {
							appRoom.getImageUrl().startsWith("/data/");
						}

						appRoom.setImageUrl(imageUrl);

						saveAppRoom(appRoom);

						imageSaveListener.onSaved(imageUrl);
					}

					@Override
					public void onError() {
						imageSaveListener.onError();
					}
				});
	}

	/**
	 * Parameter state chooses the image slot. Only 1 targets the "on" image, and any other value
	 * (0, -1, 2) targets the "off" image.
	 */
	public void saveDeviceImage(final AppDevice appDevice,
                                final String originalImagePath,
                                final int state,
                                final SDKImageSaveListener imageSaveListener) {

        if (appDevice == null) {
            return;
        }

        if (imageSaveListener == null) {
            return;
        }

        SDKImageTool sdkImageTool = SDKImageTool
                .getInstance(SDKApplication.getContext());

        String imageExt = SDKImageTool.getFileFormat(originalImagePath);

        if (imageExt == null) {
            imageSaveListener.onError();
            return;
        }

        // The file name starts with the chosen slot, for example "on-<uid>-123456.png" when state
        // is 1.
        sdkImageTool.saveImageToAppSandbox(originalImagePath,
                "device",
                (state == 1 ? "on-" : "off-") + appDevice.getUid() + "-"
                        + createRandomImagePrefx() + "." + imageExt, false,
                new SDKImageSaveListener() {

                    @Override
                    public void onSaving() {
                        imageSaveListener.onSaving();
                    }

                    @Override
                    public void onSaved(String imageUrl) {
                        // This branch must test state the same way as the naming above, so the
                        // file name and the stored slot agree.
                        if (state == 1) {

                            if (appDevice.getImageOn() != null) {
                                appDevice.getImageOn().startsWith("/data/");
                            }
                            appDevice.setImageOn(imageUrl);
                        } else {
                            if (appDevice.getImageOff() != null) {
                                appDevice.getImageOff().startsWith("/data/");
                            }
                            appDevice.setImageOff(imageUrl);
                        }

                        saveAppDevice(appDevice);
                        imageSaveListener.onSaved(imageUrl);
                    }

                    @Override
                    public void onError() {
                        imageSaveListener.onError();
                    }
                });
    }

	public void saveSceneImage(final AppScene appScene,
			final String originalImagePath,
			final SDKImageSaveListener imageSaveListener) {

		if (appScene == null) {
			return;
		}

		if (imageSaveListener == null) {
			return;
		}

		SDKImageTool sdkImageTool = SDKImageTool
				.getInstance(SDKApplication.getContext());

		String imageExt = SDKImageTool.getFileFormat(originalImagePath);

		if (imageExt == null) {
			imageSaveListener.onError();
			return;
		}

		// The scene row is written before the copy starts, so it exists even if the copy later
		// fails. It is written again with the new URL on success.
		saveAppScene(appScene);
		
		sdkImageTool.saveImageToAppSandbox(originalImagePath,
				"scene", appScene.getSid() + "-"
						+ createRandomImagePrefx() + "." + imageExt, false,
				new SDKImageSaveListener() {

					@Override
					public void onSaving() {
						imageSaveListener.onSaving();
					}

					@Override
					public void onSaved(String imageUrl) {

						if (appScene.getImageUrl() != null) {
							appScene.getImageUrl().startsWith("/data/");
						}

						appScene.setImageUrl(imageUrl);
						saveAppScene(appScene);

						imageSaveListener.onSaved(imageUrl);
					}

					@Override
					public void onError() {
						imageSaveListener.onError();
					}
				});
	}

	
	
	public void saveFavoriteGroupImage(final AppRCFavoriteGroup favoriteGroup , final String originalImagePath ,final SDKImageSaveListener imageSaveListener) {

		if (favoriteGroup == null) {
			return;
		}

		if (imageSaveListener == null) {
			return;
		}

		SDKImageTool sdkImageTool = SDKImageTool
				.getInstance(SDKApplication.getContext());

		String imageExt = SDKImageTool.getFileFormat(originalImagePath);

		if (imageExt == null) {
			imageSaveListener.onError();
			return;
		}

		// The group is stored before copying, like scenes. Its file name is only groupId plus
		// extension, with no timestamp, so every save for one group uses the same name.
		saveFavoriteGroup(favoriteGroup);
		
		sdkImageTool.saveImageToAppSandbox(originalImagePath,
				"group",  favoriteGroup.getGroupId() + "."
						+imageExt, false,
				new SDKImageSaveListener() {

					@Override
					public void onSaving() {
						imageSaveListener.onSaving();
					}

					@Override
					public void onSaved(String imageUrl) {

						// The caller is notified before the URL is set and the group is stored
						// again. During onSaved the group still holds its previous imageUrl.
						imageSaveListener.onSaved(imageUrl);
						
						favoriteGroup.setImageUrl(imageUrl);
						
						saveFavoriteGroup(favoriteGroup);
					}

					@Override
					public void onError() {
						imageSaveListener.onError();
					}
				});
	}
	
	
	/**
	 * createOrUpdate inserts the row or updates the existing one. Any failure, including in
	 * getting the helper or the DAO, is printed and ignored, and the caller gets no result back.
	 * The room, device, scene and group helpers below follow the same pattern.
	 */
	public void saveAppUser(AppUser user) {
		try {
			Dao userDao = daoManager.getDatabaseHelperByCurrentUser().getDao(
					AppUser.class);
			userDao.createOrUpdate(user);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void saveAppRoom(AppRoom appRoom) {
		try {
			Dao dao = daoManager.getDatabaseHelperByCurrentUser().getDao(
					AppRoom.class);
			dao.createOrUpdate(appRoom);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void saveAppDevice(AppDevice appDevice) {
		try {
			Dao dao = daoManager.getDatabaseHelperByCurrentUser().getDao(
					AppDevice.class);
			dao.createOrUpdate(appDevice);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void saveAppScene(AppScene appScene) {
		try {
			Dao dao = daoManager.getDatabaseHelperByCurrentUser().getDao(
					AppScene.class);
			dao.createOrUpdate(appScene);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Protected, unlike the other save helpers, so outside callers cannot store a group directly.
	 */
	protected void saveFavoriteGroup(AppRCFavoriteGroup group){
		try {

            daoManager.getDatabaseHelperByCurrentUser().getDao(AppRCFavoriteGroup.class)
                    .createOrUpdate(group);

        } catch (Exception e) {
            e.printStackTrace();
        }
	}

	/**
	 * Returns the current time in milliseconds as text. Two saves in the same millisecond get the
	 * same prefix, so their names then differ only by the other parts.
	 */
	public String createRandomImagePrefx() {
		return System.currentTimeMillis() + "";
	}

}
