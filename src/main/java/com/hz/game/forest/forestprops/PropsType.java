package com.hz.game.forest.forestprops;

/**
 * Kinds of props in a level.
 */
public enum PropsType {
	person, ball, map, destination, coin, accelerator, board, glass, rubber, rpad, catapult, door,
	swirl, sock, beetle, spider, eaterflower, wasp
}
