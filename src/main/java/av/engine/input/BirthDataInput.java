package av.engine.input;

import av.engine.model.ChartInput;

/** The birth record handed to ChartEngine.setInput. */
public class BirthDataInput {

	public final ChartInput person;

	public BirthDataInput(ChartInput person) {
		// person is the only data carried.
		this.person = person;
	}
}
