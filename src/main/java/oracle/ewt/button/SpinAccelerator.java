package oracle.ewt.button;

/**
 * Describes an acceleration strategy for a <CODE>SpinButton</CODE>,
 * and can be used
 * to create custom spin acceleration profiles.
 * @see SpinButton#getAccelerator
 * @see SpinButton#setAccelerator
 * @see SpinButtonListener
 */

public class SpinAccelerator
{
	/**
	 * Constructs a new <CODE>SpinAccelerator</CODE> with a
	 * &quot;default&quot; acceleration profile.
	 * This profile will have an interval of 100 and the spin
	 * will always increment by one.
	 */

	public SpinAccelerator()
	{
		// The default profile is a single stage of 100 ms with an increment of one.
		this(_DEFAULT_INTERVAL);
	}

	/**
	 * Constructs a new <CODE>SpinAccelerator</CODE> with a
	 * &quot;default&quot; acceleration profile.
	 * This profile will have a constant interval based on the specified
	 * argument, and the spin itself will always increment by one.
	 */

	public SpinAccelerator(int interval)
	{
		// With one interval, _counts and _increments stay null: advance() never reads _counts
		// because _series already equals the last index, and getIncrement() returns 1.
		_intervals = new int[]{ interval };
	}

	/**
	 * Constructs a new <CODE>SpinAccelerator</CODE> with a
	 * two-stage acceleration profile.  The first stage
	 * has an interval of pulseInterval and an increment of one, and
	 * lasts for count pulses.  After that the interval changes to
	 * accelInterval and the increment to accelIncrement for the rest
	 * of the pulses:
	 * <PRE>
	 *  [pulseInterval] 	Increment = 1
	 *  [ . . . count total pulses . . . ]
	 *  [accelInterval] 	Increment = accelIncrement
	 *  [ rest of pulses . . .]
	 * </PRE>
	 */

	public SpinAccelerator(int pulseInterval, int accelInterval,
		int count, int accelIncrement)
	{
		_intervals = new int[]{ pulseInterval, accelInterval };
		_counts = new int[]{ count };

		// A null _increments makes getIncrement() return 1 in every stage, which is the same
		// profile as {1, 1}.
		if (accelIncrement == 1)
		{
			// save some memory

			_increments = null;
		}
		else
		{
			_increments = new int[]{ 1, accelIncrement };
		}
	}

	/**
	 * Constructs a new <CODE>SpinAccelerator</CODE> with the given
	 * acceleration profile.  See
	 * the other constructors for a simplified way of creating a profile.
	 * <CODE>intervals</CODE> is required not to be <CODE>null</CODE>;
	 * <CODE>increments</CODE> may only be <CODE>null</CODE> if
	 * <CODE>counts</CODE> is not, otherwise
	 * <CODE>NullPointerException</CODE> will be thrown.  <CODE>counts</CODE> is allowed
	 * to be <CODE>null</CODE>, but only if there is only one interval/increment
	 * pair.
	 * @exception NullPointerException	 if intervals is <CODE>null</CODE>,
	 * 	or if both counts and increments are <CODE>null</CODE>
	 * @exception IllegalArgumentException if the array counts is <CODE >null
	 * </CODE> and the length of the array intervals is more than one or the
	 * length of the increments array does not match the length of the intervals
	 * array.
	 */

	public SpinAccelerator(int[] intervals, int[] counts, int[] increments)
	{
		if (intervals == null)
		{
			throw new NullPointerException();
		}

		if ((increments != null) && (increments.length != intervals.length))
		{
			throw new IllegalArgumentException();
		}

		if (counts == null)
		{
			// With counts null, a null increments throws NullPointerException here, as documented;
			// otherwise only a single stage is allowed.
			if (increments.length != 1)
			{
				throw new IllegalArgumentException();
			}
		}
		else
		{
			// Every stage but the last needs a pulse count. The last stage lasts for the rest of
			// the spin.
			if (counts.length != intervals.length-1)
			{
				throw new IllegalArgumentException();
			}
		}

		// The caller's arrays are kept as given, so later writes to them change this profile.
		_intervals = intervals;
		_counts = counts;
		_increments = increments;
	}


	/**
	 * Creates a &quot;default&quot; spin accelerator based
	 * on the number of values to spin through.
	 * The acceleration is focused on short range spins -- for example, if
	 * a spinner is spinning through 100 values, it will begin spinning one
	 * at a time and gradually pick up speed and speed up the increment
	 * amount once the desired range is reached.  This is the
	 * general strategy employed, but there are exceptions to these general
	 * cases.
	 */

	public static SpinAccelerator createDefaultAccelerator(int limit)
	{
		if (limit < 10)
		{
			// too few elements to justify any stairstepping/acceleration

			return new SpinAccelerator(200);
		}

		if (limit < 60)
		{
			// some light accelerating is useful here:

			return new SpinAccelerator(200, 40, 10, 1);
		}

		// For limit 300 this gives 10 pulses at 200 ms, then 10 at 100 ms, then 40 ms steps of 10
		// (300/30). Because limit is at least 60 here, the last increment is at least 2.
		int[] intervals = new int[] { 200, 100, 40 };
		int[] counts = new int[] { 10, 10 };
		int[] increments = new int[] { 1,1, limit/30 };

		return new SpinAccelerator(intervals, counts, increments);
	}

	/**
	 * Advances the acceleration state accordingly.  This method
	 * is only intended to be used by users designing their own spin
	 * accelerator.
	 */

	public void advance()
	{
		// The last stage is final, so _counts is only indexed for stages that have a count.
		if (_series != _intervals.length-1)
		{
			_index++;
			if (_index == _counts[_series])
			{
				_series++;
				_index = 0;
			}
		}
	}

	/**
	 * Puts the accelerator back into its initial state.
	 * This method is only intended to be used by subclasses that need to
	 * implement their own accelerator classes.
	 */

	public void reset()
	{
		_series = 0;
		_index = 0;
	}

	/**
	 * Returns the interval of the current state of the accelerator.
	 * This method is only intended to be used by subclasses that need to
	 * implement their own accelerator classes.
	 */

	public int getInterval()
	{
		return _intervals[_series];
	}

	/**
	 * Returns the increment of the current state of the accelerator.
	 * This method is only intended to be used by subclasses that need to
	 * implement their own accelerator classes.
	 */

	public int getIncrement()
	{
		if (_increments == null)
		{
			return 1;
		}
		else
		{
			return _increments[_series];
		}
	}

	/**
	 * _series indexes the current stage in _intervals and _increments. _index counts the pulses
	 * already spent in that stage.
	 */
	private int _series;
	private int _index;
	private int[] _intervals;
	private int[] _counts;
	private int[] _increments;

	private static final int _DEFAULT_INTERVAL	= 100;
}
