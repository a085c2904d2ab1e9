package wb.module.extra;

/**
 * Hears the choice made in a platform's exit dialog.
 */
public interface ExitCallBackListener {
	void exit();

	void cancel();
}
