package most.system;

/**
 * Stand-in for the device's plugin API: the plugin's context. Its TTS engine is the stand-in for
 * the speech synthesizer: it writes each sentence to standard output, one line each.
 */
public class Context
	{
	private static TTSEngine engine = new TTSEngine();

	public static TTSEngine getTTSEngine()
		{
		return engine;
		}

	public static class TTSEngine
		{
		public void say(String s)
			{
			System.out.println(s);
			}

		public void sayComplete(String s, boolean wait) throws InterruptedException
			{
			System.out.println(s);
			}
		}
	}
