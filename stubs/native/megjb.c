/* Stand-in for the GM billing SDK's native library (libmegjb): the Java side loads it and calls
   nothing in it. */
