/*
 * Small stand-in for the pl.aprilapps.easyphotopicker library (EasyImage), which no registry here
 * serves: the callback base class whose error and cancel handlers do nothing, so a caller has to
 * write only onImagePicked.
 */
package pl.aprilapps.easyphotopicker;

public abstract class DefaultCallback implements EasyImage.Callbacks {

    @Override
    public void onImagePickerError(Exception e, EasyImage.ImageSource source, int type) {
    }

    @Override
    public void onCanceled(EasyImage.ImageSource source, int type) {
    }
}
