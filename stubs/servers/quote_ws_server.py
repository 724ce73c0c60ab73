#!/usr/bin/env python3
"""Stand-in for the live-quote WebSocket (data/remote/MarketTickerWebSocketDataSource, wss://api-host.example/ws/wf),
served on 127.0.0.1 for the start command.

It sends what DATA/quote-ws holds (on-connect.jsonl, on-message[-KIND].jsonl: see common.websocket_app) and prints
each message it receives. Needs Debian's python3-aiohttp.
"""
from aiohttp import web

from common import arguments, log, websocket_app

if __name__ == "__main__":
    args = arguments("quote WebSocket stand-in", 18081)
    log("QUOTE-WS", f"serving {args.data}/quote-ws on ws://127.0.0.1:{args.port}/")
    web.run_app(websocket_app("QUOTE-WS", f"{args.data}/quote-ws", args.interval_ms), host="127.0.0.1", port=args.port, print=None)
